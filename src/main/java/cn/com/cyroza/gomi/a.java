/*
 * Empty final class that holds no state; its only member is a public no-argument constructor.
 */
package cn.com.cyroza.gomi;

public final class a
{

    public a()
    {
    }
}
