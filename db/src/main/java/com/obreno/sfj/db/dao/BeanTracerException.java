package com.obreno.sfj.db.dao;

/**
 * Unchecked exception wrapper for persistence exceptions.
 * 
 */
public class BeanTracerException extends RuntimeException 
{
    /**
     * Reserved.
     */
    private static final long serialVersionUID = 169062732435510972L;

    /**
     * Constructor.
     * @param throwable Any inner throwable.
     */
    public BeanTracerException(final Throwable throwable)
    {
        // A null throwable fails here with NullPointerException, since the message is read from
        // it.
        super(throwable.getMessage(), throwable);
    }
}
