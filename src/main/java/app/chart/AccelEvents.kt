/*
 * Holds one recording of three-axis samples in a single shared object. addSample filters each
 * sample by a threshold, appends it to the synchronized samples list and widens the per-axis
 * extremes and maxMagnitude; reset clears that recording state. save picks a file in filesDir,
 * writeFile writes a JSON array of four header entries plus one "event" entry per sample, and the
 * path is stored in default SharedPreferences under "data path", which restore reads before
 * calling reset(false) and readFile. The suspend getters take MutexHolder.mutex and copy one
 * derived series from samples into a fresh list.
 */
package app.chart

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.sync.Mutex
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/** AccelEvents is a data repository for a recording session. */
object AccelEvents {
    /** maxima. */
    @JvmField
    var maxX = 0.0f

    /** maxima. */
    @JvmField
    var maxY = 0.0f

    /** maxima. */
    @JvmField
    var maxZ = 0.0f

    /** minima. */
    @JvmField
    var minX = 0.0f

    /** minima. */
    @JvmField
    var minY = 0.0f

    /** minima. */
    @JvmField
    var minZ = 0.0f

    /** maximum vector magnitude. */
    @JvmField
    var maxMagnitude = 0.0

    /** active flag. */
    @JvmField
    var active = false

    /** paused flag. */
    @JvmField
    var paused = false

    /** dirty is true iff the data needs to be saved to disk. */
    @JvmField
    var dirty = false

    /** saving is true iff the data is in the process of being saved to disk. */
    @JvmField
    var saving = false

    /** firstTimestamp of the recording. */
    @JvmField
    var firstTimestamp = 0L

    /** elapsed milliseconds. */
    @JvmField
    var elapsedMs = 0L

    /** the sample repository. */
    @JvmField
    val samples: MutableList<VectorSample> = Collections.synchronizedList(ArrayList())

    /** calibration values. */
    @JvmField
    val calibrationX = FloatArray(101)

    /** calibration values. */
    @JvmField
    val calibrationY = FloatArray(101)

    /** calibration values. */
    @JvmField
    val calibrationZ = FloatArray(101)

    /** calibrationText as a human string, serialized to JSON. */
    @JvmField
    var calibrationText = ""

    /** startText is the recording start time as a human string, serialized to JSON. */
    @JvmField
    var startText = ""

    /** name as a human string, serialized to JSON. */
    @JvmField
    var recordingName = ""

    /** dataPath is the path to the saved recording. */
    @JvmField
    var dataPath = ""

    /** add a sample unless all its components are below the threshold. */
    @JvmStatic
    fun addSample(x: Float, y: Float, z: Float, time: Long, threshold: Float): Boolean {
        // A sample is dropped only when every component is below the threshold in absolute value.
        // With a threshold of 0 nothing is below it, so every sample is kept.
        if (abs(x) < threshold && abs(y) < threshold && abs(z) < threshold) {
            return false
        }
        // A NaN component makes its < test false, so such a sample is kept; it then fails every
        // comparison below and moves no extreme.
        val s = VectorSample(x, y, z, time.toDouble())
        // Samples rejected by the threshold return before this add, so they never reach the list,
        // the extremes or maxMagnitude.
        samples.add(s)
        // The extremes restart at 0 on reset, so maxX never falls below 0 and minX never rises
        // above 0. For example, x values 2 and 3 leave minX at 0.
        if (x > maxX) {
            // With x values -1, 4 and 2 after reset, maxX ends at 4 and minX at -1.
            maxX = x
        }
        if (y > maxY) {
            maxY = y
        }
        if (z > maxZ) {
            maxZ = z
        }
        if (x < minX) {
            minX = x
        }
        if (y < minY) {
            minY = y
        }
        if (z < minZ) {
            minZ = z
        }
        // The magnitude is read back from the last list element, the sample just appended.
        val magnitude = samples[samples.size - 1].magnitude
        // After reset maxMagnitude is 0.0, so it holds the largest magnitude among samples kept
        // since then, or 0.0 when none were kept.
        if (magnitude > maxMagnitude) {
            maxMagnitude = magnitude
        }
        return true
    }

    /** reset to a pristine state. */
    @JvmStatic
    fun reset(clearPath: Boolean) {
        // Only the recording fields are cleared. The calibration arrays, calibrationText and the
        // active, paused, dirty and saving flags keep their values.
        samples.clear()
        maxX = 0.0f
        maxY = 0.0f
        maxZ = 0.0f
        minX = 0.0f
        minY = 0.0f
        minZ = 0.0f
        maxMagnitude = 0.0
        // readFile refills recordingName and startText from the file but never sets
        // firstTimestamp, so that stays 0 after restore.
        recordingName = ""
        startText = ""
        elapsedMs = 0L
        firstTimestamp = 0L
        // Passing false keeps dataPath, so restore can reread the same file and later saves
        // overwrite it.
        if (clearPath) {
            dataPath = ""
        }
    }

    /** read a file. */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readFile(path: String) {
        // A missing file throws FileNotFoundException from this constructor, which restore reports
        // apart from other IOExceptions.
        val inStream: InputStream = BufferedInputStream(FileInputStream(path))
        val r = BufferedReader(InputStreamReader(inStream))
        var line: String?
        val total = StringBuilder()
        // readLine strips line breaks, so the lines are joined with no separator between them.
        try {
            // The whole file is held in memory as one String, since JSONTokener parses from a
            // String.
            while (r.readLine().also { line = it } != null) {
                total.append(line)
            }
        } finally {
            // Closing the reader also closes the InputStreamReader, the buffer and the file stream
            // beneath it.
            r.close()
        }
        // The expected layout is index 0 name, 1 start, 2 calibration, 3 version, then events. A
        // top-level value other than an array fails this cast with ClassCastException.
        val jsonEvents = JSONTokener(total.toString()).nextValue() as JSONArray
        // The headers are read by fixed index; if one is missing or not an object, getJSONObject
        // throws JSONException and only the header fields read before it keep their new values.
        var jsonObject = jsonEvents.getJSONObject(0)
        recordingName = jsonObject.getString("name")
        jsonObject = jsonEvents.getJSONObject(1)
        startText = jsonObject.getString("start")
        jsonObject = jsonEvents.getJSONObject(2)
        // This is either the calibrated text or the X= Y= Z= line that writeFile builds; the
        // calibration arrays are not refilled from it.
        calibrationText = jsonObject.getString("calibration")
        // elapsedMs is zeroed here but not computed from the loaded events.
        elapsedMs = 0L
        // Index 3 holds the version entry written by writeFile and is skipped.
        for (i in 4 until jsonEvents.length()) {
            // The loop body runs only for arrays longer than four entries, so a header-only file
            // loads no samples.
            jsonObject = jsonEvents.getJSONObject(i)
            // getString throws JSONException for an entry without "event", ending the read with
            // the samples loaded so far kept.
            val s = jsonObject.getString("event")
            // Doubled spaces give empty tokens: "1712  0.1 0.2 0.3" splits into five tokens and
            // the event is dropped.
            val tokens = s.split(" ").toTypedArray()
            // An event is "time x y z" split on single spaces. Any other token count is skipped
            // silently. The first token is the time.
            if (tokens.size == 4) {
                // Threshold 0 keeps every event, so addSample rebuilds the extremes and
                // maxMagnitude as the file loads; tokens[0] must be a whole number, as writeFile's
                // %.0f time is.
                addSample(
                    java.lang.Float.parseFloat(tokens[1]),
                    java.lang.Float.parseFloat(tokens[2]),
                    java.lang.Float.parseFloat(tokens[3]),
                    java.lang.Long.parseLong(tokens[0]),
                    0.0f
                )
            }
        }
    }

    /** getSamples returns the sample list. */
    fun getSamples(): List<VectorSample> {
        // Returns the live synchronized list, not a copy, so the caller sees later adds and
        // clears.
        return samples
    }

    /** restore previously saved state. */
    @JvmStatic
    fun restore(context: Context) {
        // The path is the one save stored; if it names no existing file, restore changes nothing
        // and the current samples stay.
        val settings: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A null from getString is turned into an empty string, so dataPath is never null.
        dataPath = settings.getString("data path", "") ?: ""
        if (File(dataPath).exists()) {
            val path = dataPath
            // A read error is only logged, so any samples added before it stay in the repository.
            reset(false)
            try {
                readFile(path)
            } catch (e: JSONException) {
                Log.e("AccEvents.read", "Decoding error reading data: $e")
            } catch (e: FileNotFoundException) {
                // FileNotFoundException is a subclass of IOException, so this clause must come
                // before the IOException one to get its own message.
                Log.e("AccEvents.read", "File not found reading data: $e")
            } catch (e: IOException) {
                Log.e("AccEvents.read", "IO error reading data: $e")
            }
        }
    }

    /** save state. */
    @JvmStatic
    fun save(context: Context, calibrated: Boolean) {
        // Nothing happens unless dirty. dirty is cleared even when the write fails, because write
        // errors are only logged.
        if (dirty) {
            // This object never sets dirty to true itself, so callers set it after changing the
            // recording for a save to write anything.
            val settings = PreferenceManager.getDefaultSharedPreferences(context)
            // With "save data" off (default on), every save overwrites Current.json in filesDir.
            // Otherwise a numbered file is chosen once and reused while dataPath is set.
            if (!settings.getBoolean("save data", true)) {
                // dataPath then names Current.json, so if the setting is later turned back on,
                // saves keep going to Current.json until dataPath is cleared.
                dataPath = "${context.filesDir.absolutePath}${File.separator}Current.json"
            } else if (dataPath.isEmpty()) {
                // This takes the first unused name: AccEvents001.json, then AccEvents002.json.
                // Past 999 the number just widens, as in AccEvents1000.json.
                var i = 1
                while (true) {
                    dataPath = String.format(
                        Locale.US,
                        "%s%s%s%03d%s",
                        context.filesDir.absolutePath,
                        File.separator,
                        "AccEvents",
                        i,
                        ".json"
                    )
                    // Each candidate is checked on disk, so a gap is reused: with 001 and 003
                    // present, 002 is picked.
                    if (!File(dataPath).exists()) {
                        break
                    }
                    i++
                }
            }
            // path is taken after dataPath is settled, so the file written and the path stored
            // below are the same.
            val path = dataPath
            // While a save is under way, this call skips writing but still stores the path and
            // clears dirty.
            if (!saving) {
                saving = true
                try {
                    // Each write replaces the file with the whole recording, not just the samples
                    // added since the last save.
                    writeFile(path, calibrated)
                } catch (e: JSONException) {
                    Log.e("AccEvents.write", "Encoding error writing data: $e")
                } catch (e: IOException) {
                    Log.e("AccEvents.write", "IO error writing data: $e")
                }
                saving = false
            }
            val editor = settings.edit()
            // The path is stored even when the write failed, so restore will try that file next
            // time.
            editor.putString("data path", dataPath)
            // apply commits the preference asynchronously.
            editor.apply()
            dirty = false
        }
    }

    /** writeFile to a file. */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun writeFile(path: String, calibrated: Boolean) {
        val fl = File(path)
        // The old file is removed first because the stream below opens in append mode. If deletion
        // fails, the new array is appended after the old content.
        if (fl.exists() && !fl.delete()) {
            Log.e("AccEvents.serialize", "deletion failed")
        }
        val outStream: OutputStream = BufferedOutputStream(FileOutputStream(path, true))
        // This writer and the InputStreamReader in readFile both use the platform default charset.
        var w: Writer = OutputStreamWriter(outStream)
        var jsonEvents = JSONArray()

        // Uncalibrated output is built from element 0 of each calibration array, for example
        // "X=0.5 Y=-0.1 Z=9.8".
        var s: String = if (calibrated) {
            // Only calibrationText is read back by readFile, so the arrays themselves do not
            // survive a save and load.
            calibrationText
        } else {
            "X=" + calibrationX[0] + " Y=" + calibrationY[0] + " Z=" + calibrationZ[0]
        }
        // Four one-key header objects come first, in the index order in which readFile reads them
        // back.
        var jsonObject = JSONObject()
        jsonObject.put("name", recordingName)
        jsonEvents.put(jsonObject)
        jsonObject = JSONObject()
        jsonObject.put("start", startText)
        jsonEvents.put(jsonObject)
        jsonObject = JSONObject()
        jsonObject.put("calibration", s)
        jsonEvents.put(jsonObject)
        jsonObject = JSONObject()
        // This is the fourth entry, which readFile skips at index 3.
        jsonObject.put("version", "11.0")
        jsonEvents.put(jsonObject)
        for (e in samples) {
            // One object per sample in list order, so readFile re-adds samples in the order they
            // were recorded.
            jsonObject = JSONObject()
            // Locale.US keeps the decimal point as "." on any device locale. Time has no decimals
            // and the values have three, e.g. "1712 0.125 -2.000 9.810".
            jsonObject.put(
                "event",
                String.format(
                    java.util.Locale.US,
                    "%.0f %.3f %.3f %.3f",
                    e.time,
                    e.x,
                    e.y,
                    e.z
                )
            )
            jsonEvents.put(jsonObject)
        }
        // JSONArray.toString writes the array without line breaks, and readFile's joining of lines
        // reads it back either way.
        s = jsonEvents.toString()
        try {
            w.write(s)
        } finally {
            // Closing the writer flushes the buffered bytes to the file, and it runs even when
            // write throws.
            w.close()
        }
    }

    /** returns event intervals in seconds. */
    suspend fun getIntervals(): MutableList<Float> {
        // Every getter holds MutexHolder.mutex while copying into a new list, so callers get a
        // snapshot. The mutex is released in finally even if iteration throws.
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            // A new list is built per call, so changing the returned list never changes samples.
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            var prev = 0.0
            for (e in samples) {
                val cur = e.time
                // prev starts at 0, so n samples give n-1 intervals, with milliseconds scaled to
                // seconds: times 1000 and 1250 give 0.25. A sample whose time is 0 or less also
                // suppresses the interval after it.
                if (prev > 0) channelData.add(((cur - prev) * 0.001).toFloat())
                prev = e.time
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the Xs. */
    suspend fun getXs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            // An empty recording gives an empty list.
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            // Every x is returned in order, one per sample, so indices line up with getYs, getZs
            // and getMagnitudes.
            for (e in samples) {
                channelData.add(e.x)
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the absolute values of the non-positive Xs. */
    suspend fun getNegativeXs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            // The list is shorter than samples whenever some x is positive, so its indices do not
            // line up with getXs.
            for (e in samples) {
                // A value of exactly 0 appears in both the negative and positive lists.
                if (e.x <= 0.0f) {
                    channelData.add(abs(e.x))
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the non-negative Xs. */
    suspend fun getPositiveXs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                if (e.x >= 0.0f) {
                    channelData.add(e.x)
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns vector magnitudes. */
    suspend fun getMagnitudes(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val vectorData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                // The Double magnitude is narrowed to Float to match the axis series.
                vectorData.add(e.magnitude.toFloat())
            }
            return vectorData
        } finally {
            m.unlock()
        }
    }

    /** returns the Ys. */
    suspend fun getYs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                channelData.add(e.y)
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the absolute values of the non-positive Ys. */
    suspend fun getNegativeYs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                // abs returns the non-positive values as magnitudes, so -2.5 comes back as 2.5.
                if (e.y <= 0.0f) {
                    channelData.add(abs(e.y))
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the non-negative Ys. */
    suspend fun getPositiveYs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                if (e.y >= 0.0f) {
                    channelData.add(e.y)
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the Zs. */
    suspend fun getZs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                channelData.add(e.z)
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the non-negative Zs. */
    suspend fun getPositiveZs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                // A NaN z fails both the >= and the <= test, so it appears only in getZs and in
                // neither the positive nor the negative list.
                if (e.z >= 0.0f) {
                    channelData.add(e.z)
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }

    /** returns the absolute values of the non-positive Zs. */
    suspend fun getNegativeZs(): MutableList<Float> {
        val m: Mutex = MutexHolder.mutex
        m.lock()
        try {
            val channelData: MutableList<Float> = Collections.synchronizedList(ArrayList())
            for (e in samples) {
                // -0.0f passes <= 0.0f and comes back as 0.0f through abs; it also passes the >=
                // test in getPositiveZs.
                if (e.z <= 0.0f) {
                    channelData.add(abs(e.z))
                }
            }
            return channelData
        } finally {
            m.unlock()
        }
    }
}
