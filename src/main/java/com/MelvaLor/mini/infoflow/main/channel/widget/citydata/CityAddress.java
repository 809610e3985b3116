/*
 * Plain holder for one side's code, name and score text.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

public final class CityAddress {
    public String code;
    public String name;
    public String score;
}
