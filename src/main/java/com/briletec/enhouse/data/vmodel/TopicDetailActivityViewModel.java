package com.briletec.enhouse.data.vmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.briletec.enhouse.data.db.Db;
import com.briletec.enhouse.data.entity.Topic;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001a\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0080\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u001a\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0004X\u0080\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0007\u00a8\u0006\u000b"},
   d2 = {"Lcom/briletec/enhouse/data/vmodel/TopicDetailActivityViewModel;", "Landroidx/lifecycle/ViewModel;", "()V", "topic", "Landroidx/lifecycle/MediatorLiveData;", "Lcom/briletec/enhouse/data/entity/Topic;", "getTopic", "()Landroidx/lifecycle/MediatorLiveData;", "topicName", "", "getTopicName", "app_oppoRelease"},
   k = 1,
   mv = {1, 6, 0},
   xi = 48
)
public final class TopicDetailActivityViewModel extends ViewModel {
   @NotNull
   private final MediatorLiveData<String> topicName = new MediatorLiveData();
   @NotNull
   private final MediatorLiveData<Topic> topic = new MediatorLiveData();

   public TopicDetailActivityViewModel() {
      this.topic.addSource(this.topicName, name -> onTopicNameChanged(this, name));
   }

   @NotNull
   public final MediatorLiveData<String> getTopicName() {
      return this.topicName;
   }

   @NotNull
   public final MediatorLiveData<Topic> getTopic() {
      return this.topic;
   }

   private static final void onTopicNameChanged(TopicDetailActivityViewModel viewModel, String topicName) {
      // Nothing to look up for a missing or empty topic name
      if (topicName == null || topicName.length() == 0) {
         return;
      }

      Observable<Topic> obs = Observable.create((e) -> queryTopic(topicName, e));
      obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> setTopic(viewModel, it));
   }

   private static final void queryTopic(String topicName, ObservableEmitter<Topic> e) {
      Topic topic = Db.Companion.getInstance().topicDao().findByTopicName(topicName);
      if (topic != null) {
         e.onNext(topic);
         e.onComplete();
      }

   }

   private static final void setTopic(TopicDetailActivityViewModel viewModel, Topic it) {
      viewModel.topic.setValue(it);
   }
}
