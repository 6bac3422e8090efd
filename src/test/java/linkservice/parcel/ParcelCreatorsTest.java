/*
 * Writes link-service parcelables to a Parcel, rebuilds them through their CREATOR and compares
 * them field by field. The values are a node with a main module, a module info, message events
 * with and without data, and a file-transfer task. Among what must survive are nested modules,
 * byte arrays, default priorities and sizes beyond the int range.
 */
package linkservice.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.linkservice.sdk.common.MessageEvent;
import com.heytap.wearable.linkservice.sdk.common.Module;
import com.heytap.wearable.linkservice.sdk.common.ModuleInfo;
import com.heytap.wearable.linkservice.sdk.internal.NodeParcelable;
import com.heytap.wearable.linkservice.sdk.internal.file.FileTransferTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every link-service parcelable written to a Parcel and rebuilt through the CREATOR it declares.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

    /**
     * Parcel.obtain takes a parcel from the platform pool, and finally recycles it even when an
     * assertion fails.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // A trailing marker shows that the reader consumed exactly what the writer wrote.
            parcel.writeInt(0x5EA1);
            parcel.setDataPosition(0);
            T read = creator.createFromParcel(parcel);
            assertEquals(0x5EA1, parcel.readInt());
            return read;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Builds a module with each field that the node test checks after the round trip.
     */
    private static Module module(String mac, String nodeId, int type, int state) {
        Module module = new Module();
        module.setMacAddress(mac);
        module.setNodeId(nodeId);
        module.setConnectionType(type);
        module.setState(state);
        return module;
    }

    @Test
    public void nodeWithModules_survivesTheParcel() {
        // The constructor takes the node id and product type; display name and rssi are set as
        // public fields.
        NodeParcelable node = new NodeParcelable("node-1", 7);
        node.mDisplayName = "Watch";
        node.mRssi = -60;
        node.setMainModule(module("AA:BB", "node-1", 1, 2));

        NodeParcelable read = roundTrip(node, NodeParcelable.CREATOR);
        assertEquals("Watch", read.getDisplayName());
        assertEquals("node-1", read.getNodeId());
        assertEquals(7, read.getProductType());
        assertEquals(-60, read.mRssi);
        // Only the main module was set, so the stub module reads back null.
        assertNull(read.getStubModule());
        Module main = read.getMainModule();
        assertEquals("AA:BB", main.getMacAddress());
        assertEquals("node-1", main.getNodeId());
        assertEquals(1, main.getConnectionType());
        assertEquals(2, main.getState());

        // The copy constructor takes everything but the rssi.
        assertEquals(999, new NodeParcelable(read).mRssi);
        // newArray must honour a zero length.
        assertEquals(0, NodeParcelable.CREATOR.newArray(0).length);
    }

    @Test
    public void sdkTypes_surviveTheParcel() {
        ModuleInfo info = new ModuleInfo();
        info.nodeId = "node-2";
        info.moduleName = "health";
        info.version = 3;
        ModuleInfo readInfo = roundTrip(info, ModuleInfo.CREATOR);
        assertEquals("node-2", readInfo.nodeId);
        assertEquals("health", readInfo.moduleName);
        assertEquals(3, readInfo.version);

        MessageEvent event = new MessageEvent();
        event.nodeId = "node-2";
        event.path = "/watchface/style";
        event.data = new byte[]{1, 2, 3};
        event.priority = Priority.PRIORITY_HIGH;
        MessageEvent readEvent = roundTrip(event, MessageEvent.CREATOR);
        assertEquals("node-2", readEvent.nodeId);
        assertEquals("/watchface/style", readEvent.path);
        assertArrayEquals(new byte[]{1, 2, 3}, readEvent.data);
        assertEquals(Priority.PRIORITY_HIGH, readEvent.priority);

        // A fresh event has no data and must read back null data and middle priority.
        MessageEvent empty = roundTrip(new MessageEvent(), MessageEvent.CREATOR);
        assertNull(empty.data);
        assertEquals(Priority.PRIORITY_MIDDLE, empty.priority);

        FileTransferTask task = new FileTransferTask();
        task.mTaskId = "t1";
        task.mNodeId = "node-2";
        task.mFilePath = "/sdcard/a.mp4";
        // Five billion is past the int maximum of 2,147,483,647, so the size must travel as a
        // long.
        task.mFileSize = 5_000_000_000L;
        FileTransferTask readTask = roundTrip(task, FileTransferTask.CREATOR);
        assertEquals("t1", readTask.mTaskId);
        assertEquals("node-2", readTask.mNodeId);
        assertEquals("/sdcard/a.mp4", readTask.mFilePath);
        assertEquals(5_000_000_000L, readTask.mFileSize);
        new FileTransferConstants();
    }
}
