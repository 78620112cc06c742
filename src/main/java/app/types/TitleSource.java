/*
 * Declares a source whose load call yields a title as a ValueSource.
 */
package app.types;

import app.async.ValueSource;

public interface TitleSource
{
    ValueSource<String> load();
}
