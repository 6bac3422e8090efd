/*
 * Rebuilds ModuleInfo objects from a Parcel through its Parcel constructor, and allocates typed
 * ModuleInfo arrays.
 */
package linkservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.common.ModuleInfo;

public final class ModuleInfoParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new ModuleInfo(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ModuleInfo[size];
  }
}
