package com.solvezo.zhenlipai.common.utils.common;

/**
 * The submission of a doctor's certification (the sign-up form).
 */
public class AttestationSubmit {

    /**
     * Told the outcome of a submission: what is the answer's status code (0 accepted).
     */
    public interface AttestationSubmitListener {
        void success(int what);
    }
}
