package com.briletec.enhouse.ui.acts.vocab

import com.google.gson.reflect.TypeToken

class VocabPptActivityOnCreateClosure : TypeToken<ArrayList<String>>()
