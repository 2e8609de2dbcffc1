package com.github.lormevo.chef.client;

import java.io.Closeable;

/**
 * A client for managing Chef cookbooks.
 */
public interface CookbookClient extends Closeable {
    /**
     * Gets a reference to the {@link Cookbook} with the given name.
     * 
     * @param name
     *            The name of the cookbook being sought.
     * @return A representation of the indicated cookbook. The returned {@link Cookbook} may not necessarily exist; there is no guarantee that any queries performed upon a non-existent {@link Cookbook} will not throw an exception.
     */
    Cookbook getCookbook(String name);
    
    /**
     * An {@link Exception} thrown when a problem occurs while retrieving a cookbook.
     */
    public static class CookbookRetrievalException
            extends RuntimeException {
        /**
         * Exceptions are Serializable, so this fixed value keeps serialized instances readable
         * across rebuilds; changing it makes older streams fail to deserialize.
         */
        private static final long serialVersionUID = 5397713196683945017L;
        
        /**
         * Create a new instance of CookbookRetrievalException.
         * 
         * @param message
         *            The message describing the error.
         */
        public CookbookRetrievalException(final String message) {
            // No cause is recorded here, so getCause() returns null unless initCause is called
            // once afterwards.
            super(message);
        }
        
        /**
         * Create a new instance of {@link CookbookRetrievalException}.
         * 
         * @param message
         *            The message describing the error.
         * @param cause
         *            The {@link Throwable} that is the source of the error.
         */
        public CookbookRetrievalException(final String message, final Throwable cause) {
            // Chaining the cause keeps the underlying failure's stack trace in the output and
            // available through getCause().
            super(message, cause);
        }
    }
}
