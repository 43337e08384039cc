package com.renmeno.rohaniilaj.user_card_room;

/**
 * The card screen that the Aurad Wazaif list opens: the same as Card_Activity.
 */
public class Aurad_Wazaif_Card extends Card_Activity {
}
