package com.example.asd.tejedaevento.ModelClass.AssignEvent;

import com.example.asd.tejedaevento.ModelClass.Event;

/**
 * An event assigned to the user.
 */
public class AssignedEvent extends Event {
}
