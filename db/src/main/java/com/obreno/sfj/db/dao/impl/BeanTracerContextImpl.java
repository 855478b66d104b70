/*
 * Keeps a user and a context string per thread so tracing code on that thread reads what was set
 * earlier. Nothing removes them, so a value stays visible on that thread until set again.
 */
package com.obreno.sfj.db.dao.impl;

import com.obreno.sfj.db.dao.BeanTracerContext;

public class BeanTracerContextImpl implements BeanTracerContext {

    private static class Context {
        String user;
        String context;
    }

    /**
     * Each thread gets a fresh Context on first access, so the getters return null rather than
     * failing before any setter runs.
     */
    private static final ThreadLocal<Context> CONTEXT = new ThreadLocal<Context>() {
        @Override
        protected Context initialValue() {
            return new Context();
        }
    };

    @Override
    public String getUser() {
        return CONTEXT.get().user;
    }

    @Override
    public String getContext() {
        return CONTEXT.get().context;
    }

    @Override
    public void setUser(String user) {
        CONTEXT.get().user = user;
    }

    @Override
    public void setContext(String context) {
        CONTEXT.get().context = context;
    }
}
