/*
 * Builds a Handler on a given Looper whose messages are marked asynchronous where the platform
 * allows, so they are not held back by synchronization barriers. The companion's initializer
 * builds one such Handler for the main Looper and passes it to HandlerWrapper, discarding the
 * result.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandler {
  companion object {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
      // Any exception from the reflective calls or from the HandlerWrapper constructor is caught
      // here and dropped.
      runCatching {
        val handler = createHandler(Looper.getMainLooper())
        HandlerWrapper(handler, false)
      }.getOrNull()
    }

    /** Creates a Handler that is async, if possible. */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
      // From API 28 the static Handler.createAsync(Looper) factory is called reflectively.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val createAsync = Handler::class.java
          .getDeclaredMethod("createAsync", Looper::class.java)
        return createAsync.invoke(null, looper) as Handler
      }
      // Before API 28 the hidden three-argument constructor is used, with true as its async flag;
      // if it is absent, a plain synchronous Handler is returned.
      val constructor = try {
        Handler::class.java
          .getDeclaredConstructor(
                                   Looper::class.java,
                                   Handler.Callback::class.java,
                                   Boolean::class.javaPrimitiveType
                                 )
      } catch (e: NoSuchMethodException) {
        return Handler(looper)
      }
      return constructor.newInstance(looper, null, true)
    }
  }

}
