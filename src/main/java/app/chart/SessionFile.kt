package app.chart

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONTokener

import model.SessionFileComparator

class SessionFile {
    companion object {
        val DEFAULT_ORDER = SessionFileComparator(1)
    }
    @JvmField
    var flagged = false
    var path: String = ""
    lateinit var name: String
    @JvmField
    var start: String = ""
    @JvmField
    var durationMillis: Long = 0
    @JvmField
    var pointCount = 0
    fun loadFile(pathFile: String) {
        lateinit var jsonRaw: JSONArray
        // Row 0 holds the name and row 1 the start; the first word of the event in row 4
        // and of the event in the last row are the times whose difference gives the duration.
        val bis = BufferedInputStream(FileInputStream(pathFile))
        val reader = BufferedReader(InputStreamReader(bis))
        var line: String?
        var fileText = StringBuilder()
        // Lines are joined without their line breaks, which JSON treats only as whitespace between
        // tokens.
        try {
            while (reader.readLine().also { line = it } != null)
                fileText.append(line)
        } finally {
            reader.close()
        }
        val jsonText = fileText.toString()
        // The top-level value must be an array; a JSON object here makes the cast throw.
        jsonRaw = JSONTokener(jsonText).nextValue() as JSONArray
        // Counts the event rows, every row after the four header rows (name, start, calibration,
        // version), floored at zero, so 10 rows give 6 and 2 rows give 0.
        pointCount = Math.max(jsonRaw.length() - 4, 0)
        name = jsonRaw.getJSONObject(0).getString("name")
        start = jsonRaw.getJSONObject(1).getString("start")

        // Fewer than five rows make this lookup throw, so any file that loads has at least five
        // rows.
        val startEventString = jsonRaw.getJSONObject(4).getString("event")
        val startTokens = startEventString.split(" ").toTypedArray()

        val endEventString = jsonRaw.getJSONObject(jsonRaw.length() - 1).getString("event")
        val endTokens = endEventString.split(" ").toTypedArray()

        durationMillis = endTokens[0].toLong() - startTokens[0].toLong()
    }
    override fun toString() : String {
        return start
    }
}
