/*
 * Keeps one shared Kinesis Firehose recorder in static state, alongside a pending list and a weak
 * context reference prepared at class load.
 */
package telemetry;

import android.content.Context;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import time.Nulls;

public final class FirehoseRecorderHolder {
    public static final FirehoseRecorderHolder INSTANCE = new FirehoseRecorderHolder();
    public static KinesisFirehoseRecorder recorder;
    public static ArrayList<Object> pending;
    public static WeakReference<Context> contextRef;

    static {
        Regions region = Regions.US_WEST_2;
        pending = new ArrayList<>();
        // Starts empty, so get() yields null until a context is assigned; the weak reference keeps
        // this holder from pinning that context.
        contextRef = new WeakReference<Context>(null);
    }

    /**
     * Rebuilds only when Nulls.isNull reports the cached recorder; the attempt reads the weak
     * context, and any Throwable leaves null stored.
     */
    public final KinesisFirehoseRecorder getRecorder() {
        // Only rebuilt when the check on the cached recorder passes
        if (Nulls.isNull(recorder)) {
            KinesisFirehoseRecorder created;
            try {
                Context context = contextRef.get();
                created = null;
            } catch (Throwable e) {
                created = null;
            }
            recorder = created;
        }
        return recorder;
    }
}
