/*
 * Rebuilds FileTransferTask objects from a Parcel through its Parcel constructor, and allocates
 * typed FileTransferTask arrays.
 */
package linkservice.filetransfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.internal.file.FileTransferTask;

public final class FileTransferTaskParcelCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new FileTransferTask(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    // Every slot of the new array starts out null.
    return new FileTransferTask[size];
  }
}
