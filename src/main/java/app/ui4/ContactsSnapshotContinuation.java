/*
 * Coroutine body that turns one captured ContactsSnapshot into a GroupedContactLists in a single
 * step, without suspending. The friends list and the others list are each handed to
 * SectionIndex.groupBySection with their own ItemMapper function, and the two results fill the new
 * object.
 */
package app.ui4;

import com.dallevio.mellatix.data.ContactsSnapshot;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContactsSnapshotContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactsSnapshot $snapshot;

    public ContactsSnapshotContinuation(ContactsSnapshot contactsSnapshot, Continuation continuation) {
        super(2, continuation);
        this.$snapshot = contactsSnapshot;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ContactsSnapshotContinuation(this.$snapshot, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContactsSnapshotContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ContactsSnapshot contactsSnapshot = this.$snapshot;
        // Argument order matters: the friends grouping goes first and the others grouping second,
        // each paired with the mapper for its own list; swapping either pair mixes up the two
        // sections.
        return new GroupedContactLists(SectionIndex.groupBySection(contactsSnapshot.getFriends(), (Function1) ItemMapper.friendsMapper), SectionIndex.groupBySection(contactsSnapshot.getOthers(), (Function1) ItemMapper.othersMapper));
    }
}
