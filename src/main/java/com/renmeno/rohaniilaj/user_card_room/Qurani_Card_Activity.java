package com.renmeno.rohaniilaj.user_card_room;

/**
 * The card screen that the Qurani Ayaat list opens: the same as Card_Activity.
 */
public class Qurani_Card_Activity extends Card_Activity {
}
