/*
 * Rebuilds NodeParcelable objects from a Parcel through its Parcel constructor, and allocates
 * typed NodeParcelable arrays.
 */
package linkservice.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.internal.NodeParcelable;

public final class NodeParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new NodeParcelable(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new NodeParcelable[size];
  }
}
