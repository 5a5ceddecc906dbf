/*
 * Extends BaseBean with a public value of type T, null until assigned.
 */
package bean;

public class GenericBean<T> extends BaseBean
{

    public T value;

    public GenericBean()
    {
    }
}
