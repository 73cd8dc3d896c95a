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

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
   d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0007R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\f0\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\r\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u000e0\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0006\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0012R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0010R\u0017\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\f0\u0015\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u001d\u0010\u0018\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u000e0\u0015\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0017R\u0017\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\n0\u0015\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0017\u00a8\u0006\u001c"},
   d2 = {"Lcom/briletec/enhouse/data/vmodel/VocabVariousActivityModel;", "Landroidx/lifecycle/ViewModel;", "variousVoc", "", "position", "", "lexicon", "(Ljava/lang/String;ILjava/lang/String;)V", "_various", "Landroidx/lifecycle/MutableLiveData;", "Lcom/briletec/enhouse/data/entity/VocabVarious;", "_vocabulary", "Lcom/briletec/enhouse/data/entity/Vocab;", "_vocabularyList", "", "getLexicon", "()Ljava/lang/String;", "getPosition", "()I", "getVariousVoc", "vocab", "Landroidx/lifecycle/LiveData;", "getVocab", "()Landroidx/lifecycle/LiveData;", "vocabList", "getVocabList", "vocabVarious", "getVocabVarious", "app_oppoRelease"},
   k = 1,
   mv = {1, 6, 0},
   xi = 48
)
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
      super();
      this.variousVoc = variousVoc;
      this.position = position;
      this.lexicon = lexicon;
      // Each live data is filled once from the database on a background scheduler
      MutableLiveData variousData = new MutableLiveData();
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
      e.onComplete();
   }

   private static final void setVarious(MutableLiveData liveData, VocabVarious it) {
      liveData.setValue(it);
   }

   private static final void queryVocabulary(VocabVariousActivityModel model, ObservableEmitter<Vocab> e) {
      Vocab vocab = Db.Companion.getInstance().vocabDao().findByVocabulary(model.variousVoc);
      if (vocab == null) {
         e.onError(new Exception(Intrinsics.stringPlus("no vocabulary found for voc : ", model.variousVoc)));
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
      e.onNext(list);
      e.onComplete();
   }

   private static final void setVocabularyList(MutableLiveData liveData, List it) {
      liveData.setValue(it);
   }
}
