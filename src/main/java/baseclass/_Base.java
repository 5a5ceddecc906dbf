/*
 * Declares one abstract method, free, taking a boolean, which every concrete subclass must
 * implement.
 */
package baseclass;

public abstract class _Base {

    public abstract void free( boolean isAll );
}
