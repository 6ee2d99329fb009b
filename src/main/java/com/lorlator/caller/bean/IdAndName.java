/*
 * Holds a Serializable id–name pair plus an int array called rateTimes. The getters and setters
 * pass references straight through.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class IdAndName implements Serializable
{
    private int    id;
    private String name;
    private int[]  rateTimes;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object. The value
     * is null until setRateTimes is called.
     */
    public int[] getRateTimes()
    {
        return rateTimes;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRateTimes(int[] rateTimes)
    {
        this.rateTimes = rateTimes;
    }
}
