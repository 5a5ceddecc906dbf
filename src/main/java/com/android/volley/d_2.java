package com.android.volley;

/**
 * Default retry policy for requests.
 */
public class d_2 implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int a;

    /** The current retry count. */
    private int b;

    /** The maximum number of retries. */
    private final int c;

    /** The backoff multiplier for the policy. */
    private final float d;

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public d_2() {
        // Defaults are a 2500 ms timeout, zero retries and a backoff multiplier of 1.
        this(2500, 0, 1f);
    }

    /**
     * Constructs a new retry policy.
     * @param a The initial timeout for the policy.
     * @param c The maximum number of retries.
     * @param d Backoff multiplier for the policy.
     */
    public d_2(int a, int c, float d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int a() {
        return a;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int b() {
        return b;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        b++;
        // The timeout grows by a times d per retry; with d = 1, 2500 becomes 5000, then 10000.
        a += (a * d);
        // With c = 0 the first call throws, since b becomes 1, which exceeds 0.
        if (!c()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean c() {
        // Allows exactly c retries; retry number c + 1 fails.
        return b <= c;
    }
}
