/*
 * Resolves a topic name into its stored Topic record: callers set topicName, and topic, which
 * observes it as a mediator source, runs a database lookup on each change. The lookup runs on the
 * RxJava io scheduler and the found record is delivered on the main thread, where setValue is
 * allowed. A name with no matching record emits nothing, so topic keeps whatever value it held
 * before.
 */
package com.briletec.enhouse.data.vmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.briletec.enhouse.data.db.Db;
import com.briletec.enhouse.data.entity.Topic;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;


import org.jetbrains.annotations.NotNull;

public final class TopicDetailActivityViewModel extends ViewModel {
   @NotNull
   private final MediatorLiveData<String> topicName = new MediatorLiveData();
   @NotNull
   private final MediatorLiveData<Topic> topic = new MediatorLiveData();

   public TopicDetailActivityViewModel() {
      // The mediator only forwards changes while topic has an active observer, so a name set while
      // nobody observes topic is looked up once observation starts.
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
