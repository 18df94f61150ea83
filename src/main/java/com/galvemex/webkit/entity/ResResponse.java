/*
 * Carries the mime type, character set and body stream that the app gives the web view in place of
 * a network answer; the constructor stores all three as given and the getters return them
 * unchanged, with no checks.
 */
package com.galvemex.webkit.entity;

import java.io.InputStream;

/**
 * A response that the app answers a web view's request with in place of the network's.
 */
public class ResResponse
{
    private final String m_mime;
    private final String m_charSet;
    private final InputStream m_input;

    public ResResponse(String mime, String charSet, InputStream input)
    {
        m_mime = mime;
        m_charSet = charSet;
        m_input = input;
    }

    public String getMime()
    {
        return m_mime;
    }

    public String getCharSet()
    {
        return m_charSet;
    }

    public InputStream getInput()
    {
        return m_input;
    }
}
