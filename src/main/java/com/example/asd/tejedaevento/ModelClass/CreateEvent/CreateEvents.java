package com.example.asd.tejedaevento.ModelClass.CreateEvent;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/addeventuser/ and api/addzone/.
 */
public class CreateEvents extends PostAnswer {
}
