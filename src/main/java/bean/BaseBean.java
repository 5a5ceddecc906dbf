/*
 * Holds a public count, set to zero, and a name left null.
 */
package bean;

public class BaseBean
{

    public int count;
    public String name;

    public BaseBean()
    {
        count = 0;
    }
}
