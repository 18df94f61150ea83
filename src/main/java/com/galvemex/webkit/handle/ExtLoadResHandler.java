/*
 * Supplies a resource for a URL, and null lets the engine load it.
 */
package com.galvemex.webkit.handle;

import com.galvemex.webkit.entity.ResResponse;

public interface ExtLoadResHandler
{
    ResResponse handle(String url) throws Exception;
}
