/*
 * Turns the rows of the sliding menu's layout into fragment navigation for the activity's frame
 * container. The constructor looks up every row and sets which ones the stored active flag shows.
 * It then registers this object as their click listener; the lookup must come first because the
 * listeners are set on those fields. Each click compares the top fragment in the frame with the
 * row's target. If it is already that type, the menu just closes; otherwise a new instance is
 * added over the current one with a back stack entry, and the menu closes.
 */
package com.example.asd.tejedaevento.Util.Slidemenu;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.asd.tejedaevento.AssignEvent;
import com.example.asd.tejedaevento.MainActivity;
import com.example.asd.tejedaevento.Modules.AddUser.Add_User;
import com.example.asd.tejedaevento.Modules.AddZone;
import com.example.asd.tejedaevento.Modules.Agenda_General;
import com.example.asd.tejedaevento.Modules.Agenda_Personal;
import com.example.asd.tejedaevento.Modules.ChangePasword.ChangePassword;
import com.example.asd.tejedaevento.Modules.ChatUsers.Chat_User;
import com.example.asd.tejedaevento.Modules.CreateEvent.CreateEvent;
import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlideMenuShow implements View.OnClickListener {

    /**
     * Menu whose inflated layout holds the rows; showContent on it slides the menu away to reveal
     * the frame.
     */
    private SlidingMenu slide_menu;

    /**
     * Held as Activity for the preference lookup, and cast to MainActivity in the agenda_personal
     * branch.
     */
    private Activity context;
    /**
     * Manager of the R.id.frame container that every menu row adds its fragment to.
     */
    private FragmentManager SupportFragmentManager;
    private LinearLayout adduser,agenda_general,agenda_personal,assign_event,chat,home,createEvent,createZone,logout;
    /**
     * The constructor does all the setup; once it returns, the rows already respond to clicks.
     */
    public SlideMenuShow(SlidingMenu slide_menu, Activity context, FragmentManager supportFragmentManager) {
        this.slide_menu = slide_menu;
        this.context = context;
        SupportFragmentManager = supportFragmentManager;
        ids();
        listenerMethod();
    }

    private void ids(){

        // All these ids must exist in the menu layout; a missing one leaves its field null, and
        // listenerMethod then throws a NullPointerException.
        createEvent = (LinearLayout) slide_menu.findViewById(R.id.createEvent);
        createZone = (LinearLayout) slide_menu.findViewById(R.id.createZone);
        logout = (LinearLayout) slide_menu.findViewById(R.id.logout);
        chat = (LinearLayout) slide_menu.findViewById(R.id.chat);
        home = (LinearLayout) slide_menu.findViewById(R.id.home);
        agenda_personal = (LinearLayout) slide_menu.findViewById(R.id.agenda_personal);
        agenda_general = (LinearLayout) slide_menu.findViewById(R.id.agenda_general);
        assign_event = (LinearLayout) slide_menu.findViewById(R.id.assign_event);
        adduser = (LinearLayout) slide_menu.findViewById(R.id.adduser);


        View view1 = slide_menu.findViewById(R.id.view1);
        View view2 = slide_menu.findViewById(R.id.view2);
        View view3 = slide_menu.findViewById(R.id.view3);

        // Only the add-user row depends on the flag: a value of "1" shows it and anything else
        // hides it. The other rows and the three views are made visible in both branches.
        if (LoginSharepreference.getACTIVE(context).equals("1"))
        {
            assign_event.setVisibility(View.VISIBLE);
            adduser.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            createZone.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        }
        else {
            assign_event.setVisibility(View.VISIBLE);
            adduser.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            createZone.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);        }


    }

    private void listenerMethod(){
        // All nine rows share this single listener, which tells them apart by view id in onClick.
        createEvent.setOnClickListener(this);
        logout.setOnClickListener(this);
        chat.setOnClickListener(this);
        home.setOnClickListener(this);
        agenda_personal.setOnClickListener(this);
        agenda_general.setOnClickListener(this);
        assign_event.setOnClickListener(this);
        adduser.setOnClickListener(this);
        createZone.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // findFragmentById returns the most recently added fragment in the container, which is the
        // one on top, since these rows add rather than replace.
        Fragment fragment = SupportFragmentManager.findFragmentById(R.id.frame);
        switch (view.getId()) {
            case R.id.createEvent:
                // A repeat tap on the current screen creates nothing new, so the back stack does
                // not grow.
                if (fragment instanceof CreateEvent) {
                    slide_menu.showContent();
                } else {

                    // add keeps the current fragment underneath, and with addToBackStack(null)
                    // pressing back removes the new one and shows the previous one. For example,
                    // from Home, tapping chat adds Chat_User; tapping chat again only closes the
                    // menu; tapping home then adds a second Home over Chat_User.
                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new CreateEvent())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;


            case R.id.createZone:
                if (fragment instanceof AddZone) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new AddZone())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;


            case R.id.assign_event:
                if (fragment instanceof AssignEvent) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new AssignEvent())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;


            // The logout row opens the ChangePassword fragment.
            case R.id.logout:
                if (fragment instanceof ChangePassword) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new ChangePassword())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            case R.id.chat:
                if (fragment instanceof Chat_User) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new Chat_User())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            case R.id.home:
                if (fragment instanceof Home) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new Home())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            case R.id.agenda_personal:
                // Unlike the other rows, an Agenda_Personal already on top closes the menu through
                // MainActivity.slide_close. This row therefore needs the activity to be a
                // MainActivity, or the cast throws ClassCastException.
                if (fragment instanceof Agenda_Personal) {
                    ((MainActivity) context).slide_close();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new Agenda_Personal())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            case R.id.agenda_general:
                if (fragment instanceof Agenda_General) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new Agenda_General())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            // The add-user row can only be clicked when the flag made it visible.
            case R.id.adduser:
                if (fragment instanceof Add_User) {
                    slide_menu.showContent();
                } else {

                    SupportFragmentManager.beginTransaction().
                            add(R.id.frame,
                                    new Add_User())
                            .addToBackStack(null)
                            .commit();
                    slide_menu.showContent();
                }
                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }

    }
}
