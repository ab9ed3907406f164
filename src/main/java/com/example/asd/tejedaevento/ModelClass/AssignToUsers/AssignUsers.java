package com.example.asd.tejedaevento.ModelClass.AssignToUsers;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/assignevent/.
 */
public class AssignUsers extends PostAnswer {
}
