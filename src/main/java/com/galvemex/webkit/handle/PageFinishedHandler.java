/*
 * Callback run when a page started by load first reaches full progress.
 */
package com.galvemex.webkit.handle;

public interface PageFinishedHandler
{
    void handle() throws Exception;
}
