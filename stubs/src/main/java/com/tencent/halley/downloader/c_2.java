// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader;

/**
 * Told what becomes of the download tasks it was given to. The task callbacks come on the task's
 * own thread.
 */
public interface c_2 {

    /** The downloader is ready. */
    void a();

    /** The task was added and waits to start. */
    default void a(b_2 task) {
    }

    /** The server's answer is in: the task's length is known. */
    void b(b_2 task);

    /** Not used by the stand-in. */
    void c(b_2 task);

    /** Not used by the stand-in. */
    void d(b_2 task);

    /** Not used by the stand-in. */
    void e(b_2 task);

    /** The task started; {@link b_2#e()} holds what an earlier run left in the file. */
    void f(b_2 task);

    /** More bytes came in ({@link b_2#e()}). */
    void g(b_2 task);

    /** The task was paused. */
    void h(b_2 task);

    /** The task failed with the code {@link b_2#l()}. */
    void i(b_2 task);

    /** The task has the whole file. */
    void j(b_2 task);
}
