/*
 * Writer that collects characters until each newline and then drops the collected line, so nothing
 * written to it is kept. flush and close only empty any pending partial line.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import java.io.Writer;

final class LineDiscardWriter extends Writer
{
    private StringBuilder buffer;

    LineDiscardWriter ()
    {
        this.buffer = new StringBuilder();
    }

    private void clearBuffer ()
    {
        // The length test skips the delete call when there is nothing buffered.
        if (buffer.length() > 0)
        {
            buffer.delete(0, buffer.length());
        }
    }

    public final void close ()
    {
        clearBuffer();
    }

    public final void flush ()
    {
        clearBuffer();
    }

    public final void write (char a_reference[], int a_offset, int a_length)
    {
        for (int i = 0; i < a_length; i++)
        {
            char c = a_reference[a_offset + i];
            // Only '\n' ends a line; a '\r' is buffered like any other character until the next
            // newline drops it.
            if (c == '\n')
            {
                clearBuffer();
            } else
            {
                buffer.append(c);
            }
        }
    }
}
