package app.mainthread

import android.os.Handler

/** A main-thread [handler], with whether its messages are sent asynchronously. */
class HandlerWrapper(val handler: Handler, val async: Boolean)
