package com.example.asd.tejedaevento.ModelClass.Events;

import com.example.asd.tejedaevento.ModelClass.Event;

/**
 * An event the user created.
 */
public class UserEvent extends Event {
}
