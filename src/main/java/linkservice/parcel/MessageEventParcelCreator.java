/*
 * Rebuilds MessageEvent objects from a Parcel through its Parcel constructor, and allocates typed
 * MessageEvent arrays.
 */
package linkservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.common.MessageEvent;

public final class MessageEventParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new MessageEvent(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new MessageEvent[size];
  }
}
