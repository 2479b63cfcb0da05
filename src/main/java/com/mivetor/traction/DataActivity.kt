/*
 * Lists the AccEvents*.json session files in internal storage and keeps one of them selected,
 * saving its path under the "data path" preference. Menu actions send the selected file's text
 * through a share chooser, rename it through a dialog, or soft-delete it by renaming it to
 * .deleted, which shows an undo bar. Before any rename or new delete, purgeDeletedFiles
 * permanently removes pending .deleted files, so at most one soft deletion can be undone.
 * reloadFiles rebuilds the list and reselects an item, so it must run after the adapter and list
 * view are set up.
 */
package com.mivetor.traction

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.chart.AccelEvents
import app.chart.DataItemClickListener
import app.chart.DataListAdapter
import app.chart.RenameDialogListener
import app.chart.SessionFile
import app.chart.UndoStoreClickListener
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.min
import org.json.JSONException
import util.KotlinUtils

class DataActivity : AppCompatActivity() {
  /**
   * Backing list handed directly to the adapter, so it is changed in place and then followed by
   * notifyDataSetChanged.
   */
  val elements = ArrayList<SessionFile>()
  var selected: SessionFile? = null
  /**
   * Set when a soft delete succeeds, before reloadFiles moves the selection to another file.
   */
  var selectedName: String? = null
  var selectedPath: String? = null
  lateinit var mListView: ListView
  lateinit var mAdapter: DataListAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_data)

    val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
    setSupportActionBar(toolbar)

    mListView = findViewById(R.id.DataListView)
    mAdapter = DataListAdapter(this, elements)
    mListView.adapter = mAdapter
    mListView.choiceMode = ListView.CHOICE_MODE_SINGLE
    mListView.onItemClickListener = DataItemClickListener(this)

    // Must come after mAdapter and mListView are assigned, because reloadFiles and selectItem use
    // both.
    reloadFiles()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.menu_show_data, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Read failures are only logged; the user sees nothing.
      R.id.action_data_send -> if (selected != null) {
        try {
          sendData()
        } catch (e: FileNotFoundException) {
          val message = "File not found reading data: $e"
          Log.e("DataActivity.send", message)
        } catch (e: IOException) {
          val message = "IO error reading data: $e"
          Log.e("DataActivity.send", message)
        }
      }

      R.id.action_data_rename -> if (selected != null) {
        // Any earlier soft deletion becomes permanent here, and the undo bar is hidden.
        purgeDeletedFiles()

        val input = EditText(this)
        input.inputType = InputType.TYPE_TEXT_VARIATION_URI
        input.setText(selected?.name ?: "")
        // Places the cursor after the current name.
        input.setSelection(input.text.length)

        val builder = AlertDialog.Builder(this)
        builder.setView(input)
        builder.setMessage("Enter new name:")
        builder.setTitle("Rename data file")
        builder.setIcon(R.drawable.questionmark_icon)
        builder.setPositiveButton("Rename", RenameDialogListener(input, this))
        builder.setNegativeButton("Cancel", null)
        builder.create().show()
      }

      R.id.action_delete_data -> if (selected != null) {
        val path = selected?.path
        if (path != null) {
          purgeDeletedFiles()
          val src = File(path)
          // Replaces every ".json" in the path, e.g. .../AccEvents1.json becomes
          // .../AccEvents1.deleted, which reloadFiles no longer lists.
          val destPath = path.replace(".json", ".deleted")
          val dest = File(destPath)
          // renameTo reports failure by returning false rather than throwing.
          if (src.renameTo(dest)) {
            // soft deletion successful
            selectedName = selected?.name ?: ""
            selectedPath = selected?.path ?: ""

            // show SnackBar
            reloadFiles()
            findViewById<LinearLayout>(R.id.data_snack_layout).visibility = View.VISIBLE
            val msg = findViewById<TextView>(R.id.data_snack_message)
            val snack = findViewById<TextView>(R.id.data_snack_undo)
            msg.text = "$selectedName deleted."
            snack.setOnClickListener(UndoStoreClickListener(5, this))
          } else {
            val message = "rename failed"
            Log.e("DataActivity.softDelete", message)
          }
        }
      }

      else -> return super.onOptionsItemSelected(item)
    }
    return true
  }

  // hides the undo SnackBar and hard-deletes the *.deleted files
  fun purgeDeletedFiles() {
    // Hide SnackBar
    findViewById<LinearLayout>(R.id.data_snack_layout).visibility = View.GONE

    // purge file.deleted
    val directory = filesDir.absolutePath
    // list() returns null when the directory cannot be read.
    val files = File(directory).list()
    if (files != null) {
      for (filename in files) {
        if (filename.endsWith(".deleted")) {
          val file = File(directory + File.separator + filename)
          if (file.exists()) {
            val result = file.delete()
            if (!result) {
              val message = "hard deletion failed"
              Log.e("DataActivity.hideSnackbar", message)
            }
          }
        }
      }
    }
  }

  fun reloadFiles() {
    elements.clear()
    val directory = filesDir.absolutePath
    val files = File(directory).list() ?: return
    for (filename in files) {
      if (filename.startsWith("AccEvents") && filename.endsWith(".json")) {
        val e = SessionFile()
        e.name = ""
        e.start = ""
        e.path = directory + File.separator + filename

        // A file that fails to load is still listed, keeping its path and the empty name and start
        // set above.
        try {
          e.loadFile(directory + File.separator + filename)
        } catch (e1: JSONException) {
          val message = "Decoding error reading data: $e1"
          Log.e("DataElement.setFileName",message)
        } catch (e1: FileNotFoundException) {
          val message = "File not found reading data: $e1"
          Log.e("DataElement.setFileName",message)
        } catch (e1: IOException) {
          val message = "IO error reading data: $e1"
          Log.e("DataElement.setFileName",message)
        }
        elements.add(e)
      }
    }
    mAdapter.sort(SessionFile.DEFAULT_ORDER)
    mAdapter.notifyDataSetChanged()

    if (elements.isEmpty())
      Toast.makeText(this, R.string.no_data_files, Toast.LENGTH_SHORT).show()
    else {
      // Select the item saved in preferences, or the last one.
      val dataPath =
        KotlinUtils.getDefaultSharedPreferences(this).getString("data path", "")
      // The search stops at the last index, so a missing or empty saved path selects the last
      // file, e.g. three files with no match give i = 2.
      var i = 0
      while (i < elements.size - 1) {
        if (elements[i].path == dataPath)
          break
        i++
      }
      selectItem(i)

      // scroll to selected element
      val listView = findViewById<ListView?>(R.id.DataListView)
      // Posting defers the scroll until the list view has processed the data change.
      listView?.post { listView.smoothScrollToPosition(i) }

    }

    val size = elements.size
    // E.g. 1 gives "1 file"; 0 or 2 give "0 files" or "2 files".
    val title = "$size file" + (if (size != 1) "s" else "")
    setTitle(title)
  }

  fun selectItem(index: Int) {
    // Clamp the index to the last element.
    val selectedIndex = min(index, elements.size - 1)

    // Set element.flagged to the boolean: (element_index == selected_item_index).
    val size = elements.size
    for (i in 0 until size) {
      elements[i].flagged = i == selectedIndex
    }

    // Make this the selected data.
    selected = mListView.getItemAtPosition(selectedIndex) as SessionFile

    // Save data_path preference.
    val p = KotlinUtils.getDefaultSharedPreferences(this)
    val e = p.edit()
    e.putString(
        "data path", selected!!.path
               )
    // apply updates the in-memory preferences at once and writes to disk in the background.
    e.apply()

    // Runs after the preference edit, so the new data path is already visible in the in-memory
    // preferences.
    AccelEvents.restore(this)

    mAdapter.notifyDataSetChanged()
  }

  @Throws(FileNotFoundException::class, IOException::class)
  fun sendData() {
    // With no selection nothing is read or sent.
    val path = selected?.path ?: return

    // Read the file's lines into one String.
    val `is` = FileInputStream(path)
    val bis = BufferedInputStream(`is`)
    val reader = BufferedReader(InputStreamReader(bis))
    val builder = StringBuilder()
    var line: String?
    while ((reader.readLine()).also { line = it } != null) {
      builder.append(line)
    }
    reader.close()

    val intent = Intent(Intent.ACTION_SEND)
    // This MIME type makes the chooser offer mainly email apps.
    intent.type = "message/rfc822"
    intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name) + " data")
    intent.putExtra(Intent.EXTRA_TEXT, builder.toString())
    try {
      // When no app can handle the intent, a toast is shown instead.
      startActivity(Intent.createChooser(intent, "Send data..."))
    } catch (anfe: ActivityNotFoundException) {
      Toast.makeText(this, R.string.no_email_clients, Toast.LENGTH_SHORT).show()
    }
  }
}
