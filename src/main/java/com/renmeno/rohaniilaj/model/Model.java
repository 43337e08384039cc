/*
 * Holds the five strings of one list entry; the fragments build it from a Firebase child through
 * the no-arg constructor, the second constructor sets all five at once, and with only getters no
 * value changes afterwards.
 */
package com.renmeno.rohaniilaj.model;

public class Model {

    // initialize your variable

    private String titleId;
    private String daroodPak;
    private String rohaniTitle;
    private String rohaniIlaj;
    private String rohaniFaida;

    // no-arg constructor used by Firebase when mapping snapshots
    public Model(){
    }
    public Model(String titleId, String daroodPak, String rohaniTitle, String rohaniIlaj, String rohaniFaida) {
        this.titleId = titleId;
        this.daroodPak = daroodPak;
        this.rohaniTitle = rohaniTitle;
        this.rohaniIlaj = rohaniIlaj;
        this.rohaniFaida = rohaniFaida;
    }

    /**
     * Only value no row shows; the fragments pass it on as the ROHANIID extra.
     */
    public String getTitleId() {
        return titleId;
    }

    public String getDaroodPak() {
        return daroodPak;
    }

    public String getRohaniTitle() {
        return rohaniTitle;
    }

    public String getRohaniIlaj() {
        return rohaniIlaj;
    }

    public String getRohaniFaida() {
        return rohaniFaida;
    }
}
