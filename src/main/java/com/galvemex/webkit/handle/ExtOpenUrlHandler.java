/*
 * Decides per URL whether the host consumes a navigation, and true stops the engine.
 */
package com.galvemex.webkit.handle;

public interface ExtOpenUrlHandler
{
    boolean handle(String url) throws Exception;
}
