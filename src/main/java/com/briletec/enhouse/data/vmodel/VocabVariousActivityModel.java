/*
 * Loads three pieces of data for one word, given as variousVoc along with a position and a
 * lexicon: its VocabVarious record, its own Vocab entry, and the Vocab entries found by the word
 * together with the lexicon. Each query starts in the constructor, runs once on the computation
 * scheduler and posts its result on the main thread into a private MutableLiveData. Each private
 * MutableLiveData is exposed read-only through a LiveData field that refers to the same object.
 * Observers see null until the matching query delivers, and nothing in this class refreshes the
 * values later.
 */
package com.briletec.enhouse.data.vmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briletec.enhouse.data.db.Db;
import com.briletec.enhouse.data.entity.Vocab;
import com.briletec.enhouse.data.entity.VocabVarious;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class VocabVariousActivityModel extends ViewModel {
   @NotNull
   private final String variousVoc;
   private final int position;
   @NotNull
   private final String lexicon;
   @NotNull
   private final MutableLiveData<VocabVarious> _various;
   @NotNull
   private final MutableLiveData<Vocab> _vocabulary;
   @NotNull
   private final MutableLiveData<List<Vocab>> _vocabularyList;
   @NotNull
   private final LiveData<VocabVarious> vocabVarious;
   @NotNull
   private final LiveData<Vocab> vocab;
   @NotNull
   private final LiveData<List<Vocab>> vocabList;

   public VocabVariousActivityModel(@NotNull String variousVoc, int position, @NotNull String lexicon) {
      this.variousVoc = variousVoc;
      this.position = position;
      this.lexicon = lexicon;
      // Each live data is filled once from the database on a background scheduler
      MutableLiveData variousData = new MutableLiveData();
      // The query lambdas read variousVoc and lexicon through this reference, so the field
      // assignments above must stay before the subscriptions.
      VocabVariousActivityModel model = this;
      Observable<VocabVarious> variousSource = Observable.create((e) -> queryVarious(model, e));
      variousSource.subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((v) -> setVarious(variousData, v));
      this._various = variousData;
      MutableLiveData vocabularyData = new MutableLiveData();
      Observable<Vocab> vocabularySource = Observable.create((e) -> queryVocabulary(model, e));
      vocabularySource.subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((v) -> setVocabulary(vocabularyData, v), (e) -> { });
      this._vocabulary = vocabularyData;
      MutableLiveData vocabularyListData = new MutableLiveData();
      Observable<List<Vocab>> vocabularyListSource = Observable.create((e) -> queryVocabularyList(model, e));
      vocabularyListSource.subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((v) -> setVocabularyList(vocabularyListData, v));
      this._vocabularyList = vocabularyListData;
      // Each public view is the same object as its private backing field, so setValue calls on the
      // private field reach observers of the getters.
      this.vocabVarious = this._various;
      this.vocab = this._vocabulary;
      this.vocabList = this._vocabularyList;
   }

   @NotNull
   public final String getVariousVoc() {
      return this.variousVoc;
   }

   public final int getPosition() {
      return this.position;
   }

   @NotNull
   public final String getLexicon() {
      return this.lexicon;
   }

   @NotNull
   public final LiveData<VocabVarious> getVocabVarious() {
      return this.vocabVarious;
   }

   @NotNull
   public final LiveData<Vocab> getVocab() {
      return this.vocab;
   }

   @NotNull
   public final LiveData<List<Vocab>> getVocabList() {
      return this.vocabList;
   }

   private static final void queryVarious(VocabVariousActivityModel model, ObservableEmitter<VocabVarious> e) {
      VocabVarious various = Db.Companion.getInstance().vocabVariousDao().findByVocabulary(model.variousVoc);
      // a word with no category record emits nothing (RxJava takes no null)
      if (various != null) {
         e.onNext(various);
      }
      // Completing even when nothing was emitted ends the stream, so _various stays null for such
      // a word.
      e.onComplete();
   }

   private static final void setVarious(MutableLiveData liveData, VocabVarious it) {
      liveData.setValue(it);
   }

   private static final void queryVocabulary(VocabVariousActivityModel model, ObservableEmitter<Vocab> e) {
      Vocab vocab = Db.Companion.getInstance().vocabDao().findByVocabulary(model.variousVoc);
      if (vocab == null) {
         e.onError(new Exception("no vocabulary found for voc : " + model.variousVoc));
      } else {
         e.onNext(vocab);
         e.onComplete();
      }

   }

   private static final void setVocabulary(MutableLiveData liveData, Vocab it) {
      liveData.setValue(it);
   }

   private static final void queryVocabularyList(VocabVariousActivityModel model, ObservableEmitter<List<Vocab>> e) {
      List<Vocab> list = Db.Companion.getInstance().vocabDao().findByVariousWithLexicon(model.variousVoc, model.lexicon);
      // Whatever the DAO returns, including an empty list, is emitted as is, so vocabList can hold
      // an empty list rather than staying null.
      e.onNext(list);
      e.onComplete();
   }

   private static final void setVocabularyList(MutableLiveData liveData, List it) {
      liveData.setValue(it);
   }
}
