package com.example.asd.tejedaevento.ModelClass.Delete;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/updateevent/.
 */
public class UpdateEvent extends PostAnswer {
}
