package com.renmeno.rohaniilaj.navigation_room.ui.home;

import com.renmeno.rohaniilaj.navigation_room.ui.dashboard.DashboardViewModel;

/**
 * The view model that HomeFragment and DashboardFragment hold: DashboardViewModel's fixed text.
 */
public class HomeViewModel extends DashboardViewModel {
}
