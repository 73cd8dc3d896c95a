package com.briletec.enhouse.ui.acts.vocab

import u1.a_2

class VocabPptActivityOnCreateClosure : a_2<ArrayList<String>>()
