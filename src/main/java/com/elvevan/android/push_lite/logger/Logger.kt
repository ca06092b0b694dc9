/*
 * Writes library log lines to Android logcat, but only once isLoggable is set to true. Each public
 * level method passes its input to prepareLog, which builds the text from an optional format
 * string, its args and an optional throwable. prepareLog then derives a tag from the first stack
 * frame outside Logger and hands the text to log, which splits long text into chunks that fit
 * logcat's size limit.
 */
package com.elvevan.android.push_lite.logger

import android.os.Build
import android.util.Log

import java.util.regex.Pattern

/**
 *
 * Default implementation of lib's `Logger`
 *
 */
object Logger {

    /**
     * Stack frames from these classes are skipped, so the tag names the calling class rather than
     * Logger.
     */
    private val fqcnIgnore = listOf(Logger::class.java.name)

    /**
     * Off by default; while false, prepareLog returns before any formatting or stack walk.
     */
    @JvmStatic
    var isLoggable = false

    @JvmStatic
    fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)

    @JvmStatic
    fun v(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.VERBOSE, t, message, *args)

    @JvmStatic
    fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)

    @JvmStatic
    fun d(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.DEBUG, t, message, *args)

    @JvmStatic
    fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)

    @JvmStatic
    fun i(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.INFO, t, message, *args)

    @JvmStatic
    fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)

    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.WARN, t, message, *args)

    @JvmStatic
    fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.ERROR, t, message, *args)

    @JvmStatic
    fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

    @JvmStatic
    fun wtf(message: String?, vararg args: Any?) = prepareLog(Log.ASSERT, null, message, *args)

    @JvmStatic
    fun wtf(t: Throwable?, message: String?, vararg args: Any?) =
        prepareLog(Log.ASSERT, t, message, *args)

    @JvmStatic
    fun wtf(t: Throwable?) = prepareLog(Log.ASSERT, t, null)

    /**
     * Collects data of the clear log message
     */
    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        if (!isLoggable) return

        var messageResult: String
        // With no message, only a throwable produces output, so v(null) logs nothing at all.
        if (message.isNullOrEmpty()) {
            if (t == null) return
            // Message is absent but exception is present. So log exception trace.
            messageResult = Log.getStackTraceString(t)
        } else {
            messageResult = message
            // String.format runs only when args are present, so a message containing % with no
            // args is printed unchanged.
            if (args.isNotEmpty()) {
                messageResult = formatMessage(message, args)
            }
            if (t != null) {
                messageResult += "\n" + Log.getStackTraceString(t)
            }
        }

        log(
            priority,
            Throwable().stackTrace.first { it.className !in fqcnIgnore }.run { createStackElementTag(this) },
            messageResult
        )
    }

    /**
     * Logs a message with the specified level, with the specific tag
     *
     * @param priority - level of logs
     * @param tag - tag of logs
     * @param message - the main log message
     */
    private fun log(priority: Int, tag: String, message: String) {
        // Short messages go out in one call: ASSERT uses Log.wtf without TAG_PREFIX, while other
        // levels get the prefix.
        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, "$TAG_PREFIX: $message")
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        // Long text is cut at each newline, and each line is cut again into pieces of
        // MAX_LOG_LENGTH minus the prefix and ": ". With the default 13-character prefix, a
        // 9000-character line yields chunks of 3985, 3985 and 1030, each at most 4000 characters
        // once prefixed.
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + MAX_LOG_LENGTH - TAG_PREFIX.length - 2)
                val part = message.substring(i, end)
                val partWithTag = "$TAG_PREFIX: $part"
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, partWithTag)
                } else {
                    Log.println(priority, tag, partWithTag)
                }
                i = end
            } while (i < newline)
            // This skips the newline character itself; because the do-while runs at least once, an
            // empty line still emits a prefix-only chunk.
            i++
        }
    }

    /**
     * The !! holds because prepareLog calls this only after isNullOrEmpty returned false;
     * specifiers that don't match args make String.format throw out of the log call.
     */
    private fun formatMessage(message: String?, args: Array<out Any?>): String =
        String.format(message!!, *args)

    /**
     * Turns a frame's class name into a tag by stripping trailing anonymous suffixes and then the
     * package, so com.example.Foo$1 becomes Foo; below API 24 the tag is also cut to 23
     * characters.
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Tag length limit was removed in API 24.
        return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tag
        } else tag.substring(0, MAX_TAG_LENGTH)
    }

    /**
     * The name of the metadata field to control logging
     */
    const val META_LOGS = "com.pushserver.android.logs"

    /**
     * Prefix to identify logs of this library
     */
    @JvmStatic
    var TAG_PREFIX = "EDNA_PUSH_LIB"

    /**
     * The split width subtracts the current length of TAG_PREFIX, which is a var, so changing the
     * prefix changes the chunk size.
     */
    private const val MAX_LOG_LENGTH = 4000
    private const val MAX_TAG_LENGTH = 23
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
}
