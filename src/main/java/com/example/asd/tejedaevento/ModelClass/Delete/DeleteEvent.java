package com.example.asd.tejedaevento.ModelClass.Delete;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/eventsdelete/.
 */
public class DeleteEvent extends PostAnswer {
}
