/*
 * Handles the selection of the book at index in a shared list by copying that entry's data into
 * several MutableState holders, so any composable reading them recomposes with the new values.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class SelectBookAction(
    private val bookTitle: Ref.ObjectRef<MutableState<String>>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val index: Int,
    private val tempbookname: Ref.ObjectRef<MutableState<String>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val counters: Ref.ObjectRef<MutableState<Int>>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>
) : Function0<Unit> {
    /**
     * readName.element[index] is read four times, so index must be in range. bookTitle gets the
     * view model's name for book_num while tempbookname gets the entry's own title, so the two may
     * differ.
     */
    override fun invoke() {
        // 선택한 책 번호로 vm에서 책 이름 받기
        bookTitle.element.value = vm.element.getBookname(readName.element[index].book_num)
        tempbookname.element.value = readName.element[index].title
        counter.element.value = true
        // 선택한 책의 챕터 수 설정
        counters.element.value = readName.element[index].chapter_count
        tempbooknumber.element.value = readName.element[index].book_num
    }
}
