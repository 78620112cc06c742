/*
 * Builds a TypeDescriptor from an anonymous TypeToken subclass instance, typed as TypeToken.
 */
package app.types;

import app.lazy.TypeDescriptor;

public class TypeTokens {
    public static TypeDescriptor<?> createTypeToken()
    {
        return TypeDescriptor.ofInstance(new TypeToken() {}, TypeToken.class);
    }
}
