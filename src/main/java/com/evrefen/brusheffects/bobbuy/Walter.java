/*
 * Holds one filter entry: a title, a Rab.FilterType, a degree and a raw resource id, all set once
 * in the constructor and exposed through getters, with no setters.
 */
package com.evrefen.brusheffects.bobbuy;

import com.evrefen.brusheffects.Rab;

public class Walter {
    private Rab.FilterType type;
    private int degree;
    private String title;
    private int FilterfileRaw;

    public Walter(String title, Rab.FilterType type, int degree, int FilterFileRaw){
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw=FilterFileRaw;
    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public Rab.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree()
    {
        return degree;
    }

}
