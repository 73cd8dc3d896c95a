package app.pairs

import a7.Lambda
import d6.Pair2
import d6.Pairs

object PairCreator : Lambda<Pair2<Any?, Any?>>(2), (Any?, Any?) -> Pair2<Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Pair2<Any?, Any?> = Pairs.of(o, o1)
}
