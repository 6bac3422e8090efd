/*
 * Rebuilds Module objects from a Parcel through its Parcel constructor, and allocates typed Module
 * arrays.
 */
package linkservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.common.Module;

public final class ModuleParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new Module(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new Module[size];
  }
}
