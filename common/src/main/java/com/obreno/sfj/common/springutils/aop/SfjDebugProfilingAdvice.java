package com.obreno.sfj.common.springutils.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * classe effectuant une surveillance des appels de méthodes (aspect AOP)
 */
public class SfjDebugProfilingAdvice {

    /** Le logger. */
    public static final Logger LOG = LoggerFactory.getLogger(SfjDebugProfilingAdvice.class);

    /** Le diviseur. */
    private static final float TIME_DIVISER = 1000.0F;

    /**
     * Do around.
     * 
     * @param pjp
     *            A pjp
     * @return valeur calculee par le do around
     * @throws Throwable
     *             Erreur technique
     */
    public Object doAround(final ProceedingJoinPoint pjp) throws Throwable {

        String methode = null;
        String classe = null;
        long itime = 0, otime;

        // Signature lookup and timing run only at debug level, so otherwise the advice just checks
        // the level.
        if (LOG.isDebugEnabled()) {
            methode = pjp.getSignature().getName();
            classe = pjp.getSignature().getDeclaringTypeName();
            LOG.debug("************* Invocation of method : {}.{}", classe, methode);
            itime = System.currentTimeMillis();
        }

        // An exception thrown by the target propagates unchanged, so no end-of-method line is
        // logged for a failed call.
        final Object o = pjp.proceed();

        if (LOG.isDebugEnabled()) {
            otime = System.currentTimeMillis();
            // Converts milliseconds to seconds as a float, e.g. 1500 ms / 1000 gives 1.5 s.
            final float exectime = (otime - itime) / TIME_DIVISER;
            LOG.debug("************* End of method : {}.{} - Execution time : {} s.", classe, methode, exectime);
        }

        return o;
    }
}
