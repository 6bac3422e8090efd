/*
 * Checks that StyleLoader.loadStyle emits an index the config has a style for and stores it as the
 * local current index. Indexes outside the list must fail with IndexOutOfBoundsException and leave
 * the stored index as it was.
 */
package b.b.a;

import static org.junit.Assert.assertEquals;

import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceStyleConfig;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StyleLoaderTest {

    @Test
    public void emitsAStyleTheConfigHoldsAndRefusesOthers() {
        WatchFaceConfig config = new WatchFaceConfig();
        // Two styles, so only 0 and 1 are valid; 2 and -1 fall on either side.
        config.setStyles(new ArrayList<>(List.of(new WatchFaceStyleConfig(), new WatchFaceStyleConfig())));
        load(config, 1).assertResult(1);
        assertEquals(1, config.getLocalCurrentStyleIndex());
        load(config, 2).assertError(IndexOutOfBoundsException.class);
        load(config, -1).assertError(IndexOutOfBoundsException.class);
        assertEquals(1, config.getLocalCurrentStyleIndex());
    }

    private static io.reactivex.observers.TestObserver<Integer> load(WatchFaceConfig config, int index) {
        // test() subscribes at once, so loadStyle runs against the emitter before the observer is
        // returned and its result can be asserted directly.
        return Single.create((SingleOnSubscribe<Integer>) emitter -> StyleLoader.loadStyle(config, index, null, "pkg/Face", emitter)).test();
    }
}
